/*
 * Drives MainActivity under Robolectric through the input screen, the timed draw and the result
 * screen, checking which views are visible, the drawn number, the background colour and any
 * toasts. JUnit makes a new test instance for each test, so each test starts from a freshly built
 * activity. Clicks only queue work on the main looper, so each step advances the looper clock
 * before asserting, and the draw helper fills both fields before pressing the draw button.
 */
package com.example.rastgelesayiuretici

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so its views already exist when
     * the helpers look them up.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The !! makes a test fail at once if the layout has no view with that id.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!
    private fun visible(id: Int) = view<View>(id).visibility == View.VISIBLE
    /**
     * toInt() throws, failing the test, if the shown text is not a whole number.
     */
    private fun shown() = view<TextView>(R.id.sayiGoster).text.toString().toInt()
    /**
     * The cast fails unless the background is a plain ColorDrawable.
     */
    private fun background() = (view<View>(R.id.arkaPlan).background as ColorDrawable).color

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due in that
     * span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Taps [button] and, by default, lets the 2000 ms timer run out. */
    private fun tap(button: Int, millis: Long = 2100) {
        view<View>(button).performClick()
        idle(millis)
    }

    /** Types both fields as a person would, the last one keeping focus, and taps the draw button. */
    private fun draw(minimum: String = "1", maximum: String = "5", millis: Long = 2100) {
        view<EditText>(R.id.minimumSayi).setText(minimum)
        val maksimum = view<EditText>(R.id.maksimumSayi)
        maksimum.setText(maximum)
        // Focus stays on the maximum field, as it would after typing.
        shadowOf(activity).setCurrentFocus(maksimum)
        tap(R.id.rastgele, millis)
    }

    private fun assertInputScreen() {
        assertTrue(visible(R.id.minimumSayi) && visible(R.id.maksimumSayi) && visible(R.id.rastgele))
        assertTrue(!visible(R.id.sayiGoster) && !visible(R.id.tekrar) && !visible(R.id.yeniden))
    }

    @Test
    fun startShowsInputScreen() = assertInputScreen()

    @Test
    fun drawCountsUpToNumberFromMinimumBelowMaximum() {
        // Frames follow the clock, not run at once, so the count can be seen half way.
        ShadowChoreographer.setPaused(true)
        // 1000 ms is half of the 2000 ms timer, so the count is still running and the repeat
        // button is still hidden.
        draw(millis = 1000)
        assertTrue(visible(R.id.sayiGoster) && shown() in 1..4 && !visible(R.id.tekrar))
        // This brings the total to 2100 ms, past the timer.
        idle(1100)
        assertTrue(shown() in 1..4)
        assertTrue(!visible(R.id.minimumSayi) && !visible(R.id.maksimumSayi) && !visible(R.id.rastgele))
        assertTrue(visible(R.id.sayiGoster) && visible(R.id.tekrar) && visible(R.id.yeniden))
    }

    @Test
    fun tekrarDrawsAgainOnPaletteColour() {
        draw("10", "13")
        tap(R.id.tekrar)
        assertTrue(shown() in 10..12)
        // The colour must be one of the activity's palette strings, parsed the same way.
        assertTrue(background() in activity.renkRandom.map(Color::parseColor))
        assertTrue(visible(R.id.tekrar) && visible(R.id.yeniden))
    }

    @Test
    fun yeniSayiRestoresInputScreen() {
        draw()
        tap(R.id.tekrar)
        view<View>(R.id.yeniden).performClick()
        assertInputScreen()
        assertEquals(Color.parseColor("#8b6969"), background())
        // The fields lost focus when they went GONE; drawing again from them needs no focus.
        shadowOf(activity).setCurrentFocus(null)
        tap(R.id.rastgele)
        assertTrue(shown() in 1..4 && visible(R.id.tekrar))
    }

    @Test
    fun checksShowToastAndDrawNothing() {
        val same = "Boş ve Aynı Sayı yazamazsınız"
        for ((fields, toast) in listOf(
            ("" to "") to same, ("3" to "3") to same,
            ("5" to "1") to "Minimum sayısı; maksimum sayısından büyük olamaz.",
            ("" to "5") to "Minimum alanı doldurunuz.", ("1" to "") to "maksimum alanı doldurunuz.",
            // Too large for Int: the fields take digits only, so this is how they can hold no Int.
            ("99999999999" to "5") to "Minimum alanı doldurunuz.",
            ("1" to "99999999999") to "maksimum alanı doldurunuz.")) {
            // Clears earlier toasts, so the latest toast comes from this round.
            ShadowToast.reset()
            draw(fields.first, fields.second)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertInputScreen()
        }
    }
}
