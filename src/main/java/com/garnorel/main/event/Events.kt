package com.garnorel.main.event

class NotifySmartEvent(val type: String)

class CircleProgressEvent(val type: String)
