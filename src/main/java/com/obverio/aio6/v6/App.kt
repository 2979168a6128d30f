/*
 * Application entry point that only extends MyHiltApplication's startup.
 */
package com.obverio.aio6.v6

import bbin.mobile.MyHiltApplication

class App : MyHiltApplication() {
    override fun onCreate() {
        super.onCreate()
    }

    companion object {

    }
}
