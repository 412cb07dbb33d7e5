package com.calvoto.skits

import server.BackendServer

/**
 * Robolectric's test version of App, found by its name: the backend stand-in is up and the app
 * points at it before App starts, so no start-up request goes to the hosts the code names.
 */
class TestApp : App() {
    override fun onCreate() {
        // Must come before super.onCreate(), where App's start-up requests go out.
        BackendServer.shared()
        super.onCreate()
    }
}
