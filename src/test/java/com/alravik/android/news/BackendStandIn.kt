package com.alravik.android.news

import java.io.File
import java.nio.file.Files

/**
 * Starts stubs/backend on a free loopback port with a copy of its data folder, and points the app's
 * base-URL setting (system property alravik.api.baseUrl) at it. One runs per test class loader, since
 * the app reads the setting once.
 */
class BackendStandIn private constructor(val process: Process, val baseUrl: String, val data: File) {

    companion object {
        val shared: BackendStandIn by lazy { start() }

        private val root = generateSequence(File("").absoluteFile) { it.parentFile }
            .first { File(it, "stubs/backend/backend.py").exists() }

        private fun start(data: File = File(root, "stubs/backend/data")): BackendStandIn {
            val copy = Files.createTempDirectory("backend").toFile()
            data.copyRecursively(copy)
            val process = ProcessBuilder("python3", File(root, "stubs/backend/backend.py").path, "--port", "0", "--data", copy.path)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start()
            val line = process.inputStream.bufferedReader().readLine() ?: error("backend stand-in did not start")
            val url = Regex("http://[^\\s]+").find(line)!!.value.trimEnd('/')
            System.setProperty("alravik.api.baseUrl", url)
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            return BackendStandIn(process, url, copy)
        }
    }
}
