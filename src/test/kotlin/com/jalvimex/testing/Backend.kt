package com.jalvimex.testing

import com.example.backend.BackendServer

/** The backend stand-in on a free port of this machine, and the app's api.url setting pointed at it (before ApiClient reads it). */
object Backend {
    val url: String by lazy {
        "http://localhost:${BackendServer.start(0).address.port}/".also { System.setProperty("api.url", it) }
    }
}
