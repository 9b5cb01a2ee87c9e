/*
 * Keeps one app-wide read-aloud session. play splits a story's headline and plain-text body into
 * sentences and feeds them one at a time to a single, lazily created TextToSpeech engine, using
 * each sentence's index as its utterance id. The engine's done callback advances the index and
 * speaks the next sentence, so pause only has to stop the engine, and resume re-speaks the
 * sentence at the current index from its start. All shared state lives in this object, and
 * callbacks are posted to the main looper before they touch it. Attached views are held weakly and
 * refreshed on the main thread after each change.
 */
package com.alravik.android.audioplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.core.text.HtmlCompat
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.base.view.AudioPlayerView
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * "Hear this story": reads a story aloud with the device's text-to-speech, sentence by sentence,
 * so it can pause and resume where it stopped. One story plays at a time, app-wide; the attached
 * [AudioPlayerView]s are told whenever the state or progress changes.
 */
object AudioPlayerUtil {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<WeakReference<AudioPlayerView>>()
    private var tts: TextToSpeech? = null
    private var ttsReady = false
    private var sentences: List<String> = emptyList()
    private var nextSentence = 0
    private var playing = false
    private var started = false
    private var content: Content? = null

    /** Starts reading [content] from its beginning. */
    fun play(context: Context, content: Content) {
        stopSpeech()
        this.content = content
        // Splits after each run of whitespace that follows '.', '!' or '?', keeping the mark with
        // its sentence: "Fire. Now!  Go" gives ["Fire.", "Now!", "Go"], and trimming and dropping
        // blanks removes empty pieces.
        sentences = textOf(content).split(Regex("(?<=[.!?])\\s+")).map { it.trim() }.filter { it.isNotEmpty() }
        nextSentence = 0
        started = true
        playing = true
        // The engine is created once and reused. Its setup is asynchronous, so the init callback
        // starts speaking itself if playback is still wanted; a play while setup is pending takes
        // neither branch and waits for that callback.
        if (tts == null) {
            tts = TextToSpeech(context.applicationContext) { status ->
                ttsReady = status == TextToSpeech.SUCCESS
                if (ttsReady) {
                    tts?.language = Locale.getDefault()
                    tts?.setOnUtteranceProgressListener(progressListener)
                    if (playing) speakNext()
                } else {
                    // On failed setup the engine is dropped on the main looper, so the next play
                    // builds a new one.
                    mainHandler.post {
                        tts?.shutdown()
                        tts = null
                    }
                    stop()
                }
            }
        } else if (ttsReady) {
            speakNext()
        }
        notifyListeners()
    }

    fun togglePlayPause() {
        if (!started) return
        if (playing) pause() else resume()
    }

    fun pause() {
        if (!playing) return
        playing = false
        stopSpeech()
        notifyListeners()
    }

    fun resume() {
        if (!started || playing) return
        playing = true
        if (ttsReady) speakNext()
        notifyListeners()
    }

    /** Ends playback; the player bars hide. */
    fun stop() {
        playing = false
        started = false
        stopSpeech()
        nextSentence = 0
        sentences = emptyList()
        notifyListeners()
    }

    fun isPlaying(): Boolean = playing

    fun hasStarted(): Boolean = started

    fun getContent(): Content? = content

    /** Share of the story read so far, 0 to 100. */
    fun getProgress(): Int = if (sentences.isEmpty()) 0 else nextSentence * 100 / sentences.size

    fun addListener(view: AudioPlayerView) {
        if (listeners.none { it.get() === view }) listeners.add(WeakReference(view))
    }

    fun removeListener(view: AudioPlayerView) {
        listeners.removeAll { it.get() == null || it.get() === view }
    }

    private fun speakNext() {
        val engine = tts ?: return
        if (nextSentence >= sentences.size) {
            stop()
            return
        }
        // QUEUE_FLUSH replaces anything still queued; the id, e.g. "3" for the fourth sentence,
        // lets onDone tell which sentence finished.
        engine.speak(sentences[nextSentence], TextToSpeech.QUEUE_FLUSH, null, nextSentence.toString())
    }

    private fun stopSpeech() {
        tts?.stop()
    }

    private val progressListener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {}

        override fun onDone(utteranceId: String?) {
            mainHandler.post {
                // Ignores completions after a pause or stop, and any whose id no longer matches
                // the current index, so one sentence advances the index at most once; with 4
                // sentences, reaching index 4 makes speakNext call stop.
                if (playing && utteranceId == nextSentence.toString()) {
                    nextSentence++
                    notifyListeners()
                    speakNext()
                }
            }
        }

        @Deprecated("Deprecated in the platform API")
        override fun onError(utteranceId: String?) {
            mainHandler.post { stop() }
        }
    }

    private fun notifyListeners() {
        mainHandler.post {
            listeners.removeAll { it.get() == null }
            listeners.mapNotNull { it.get() }.forEach { view ->
                view.updatePlayPause()
                view.updateCollapsedLayoutVisibility()
                view.updateProgressBar()
            }
        }
    }

    private fun textOf(content: Content): String {
        val body = (content as? Article)?.body?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }.orEmpty()
        return listOfNotNull(content.headline, body).joinToString(". ")
    }
}
