package com.garnorel.main.adapter

import androidx.recyclerview.widget.RecyclerView

// Only declared as a type in HomeFragment; nothing lists through it.
abstract class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
