package com.jalvimex.base.model

open class BaseLiveDataModel
