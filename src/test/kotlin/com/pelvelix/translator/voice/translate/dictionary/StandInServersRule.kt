package com.pelvelix.translator.voice.translate.dictionary

import org.junit.rules.ExternalResource
import stubs.servers.StandInServer
import stubs.servers.StandInServers

/** Starts every stand-in server before each test, with the settings pointing at them, and stops them after. */
class StandInServersRule : ExternalResource() {
    lateinit var servers: List<StandInServer>

    override fun before() {
        servers = StandInServers.startAll()
    }

    override fun after() = servers.forEach { it.stop() }
}
