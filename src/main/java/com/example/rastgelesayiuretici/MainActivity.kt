/*
 * Draws a random integer between two numbers the user types, animates a count-up to it, and then
 * offers to draw again or start over. onCreate binds the views, shows only the input fields and
 * draw button, and wires three click listeners. The draw and repeat listeners validate the text
 * and pick the number. Each then runs a two-second CountDownTimer whose onTick hides controls and
 * starts a ValueAnimator, and whose onFinish writes the final number and shows the follow-up
 * buttons. Repeat also sets a background picked at random from the colour list, while reset
 * restores the input view and a fixed colour.
 */
package com.example.rastgelesayiuretici

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.random.Random

class MainActivity : AppCompatActivity() {

    /**
     * Hex colour strings used only by the repeat path; each must be a format Color.parseColor
     * accepts, or it throws.
     */
    val renkRandom = arrayListOf("#008b8b", "#8b8b7a", "#cd5555", "#ee7942", "#fa8072", "#8b7b8b", "#f08080")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val minimum: EditText = findViewById(R.id.minimumSayi)
        val maksimum: EditText = findViewById(R.id.maksimumSayi)
        val rastgele: TextView = findViewById(R.id.rastgele)
        val sayiGosteriyor: TextView = findViewById(R.id.sayiGoster)
        val tekrarBtn: TextView = findViewById(R.id.tekrar)
        val yeniSayi: TextView = findViewById(R.id.yeniden)
        val arkaPlan : ConstraintLayout= findViewById(R.id.arkaPlan)

        minimum.visibility = View.VISIBLE
        maksimum.visibility = View.VISIBLE
        rastgele.visibility = View.VISIBLE
        // The result text and both follow-up buttons stay hidden until a draw finishes.
        sayiGosteriyor.visibility = View.GONE
        tekrarBtn.visibility = View.GONE
        yeniSayi.visibility = View.GONE

        rastgele.setOnClickListener {
            val minimumValue = minimum.text.toString()
            val maximumValue = maksimum.text.toString()

            // Equal strings include both fields being empty, so this one check catches empty/empty
            // as well as identical numbers such as "5" and "5".
            if (minimumValue == maximumValue){
                Toast.makeText(this, "Boş ve Aynı Sayı yazamazsınız", Toast.LENGTH_SHORT).show()

            }

            else if (minimumValue.toIntOrNull() != null && maximumValue.toIntOrNull() != null && minimumValue.toInt() >= maximumValue.toInt()){
                // Reached only when both fields parse and min >= max; "10" and "3" land here, and
                // so do "05" and "5", which differ as text but are equal as integers.
                Toast.makeText(this, "Minimum sayısı; maksimum sayısından büyük olamaz.", Toast.LENGTH_SHORT).show()

            }
            else if (minimumValue.toIntOrNull() == null){
                // toIntOrNull also returns null for non-numeric or out-of-Int-range text, so those
                // inputs show this message too, not only empty ones.
                Toast.makeText(this, "Minimum alanı doldurunuz.", Toast.LENGTH_SHORT).show()

            }
            else if(maximumValue.toIntOrNull() == null){
                Toast.makeText(this, "maksimum alanı doldurunuz.", Toast.LENGTH_SHORT).show()

            }
            else{
                // The upper bound of nextInt is exclusive, so min 1 and max 10 yield 1 to 9. The
                // checks above ensure min < max, the range nextInt needs.
                val drawnNumber = Random.nextInt(minimumValue.toInt(), maximumValue.toInt())
                // With the interval equal to the total time, onTick runs once when the timer
                // starts, and onFinish runs about two seconds later.
                object : CountDownTimer(2000, 2000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        // Hide the keyboard using the window token of the focused view, if any
                        val view = currentFocus
                        imm.hideSoftInputFromWindow(view?.windowToken, 0)
                        minimum.visibility = View.GONE
                        maksimum.visibility = View.GONE
                        rastgele.visibility = View.GONE
                        sayiGosteriyor.visibility = View.VISIBLE
                        // Counts from the minimum to the drawn number over the same 2000 ms as the
                        // timer. For example, min 1 and drawn 7 shows 1, 2, … 7.
                        val animator = ValueAnimator.ofInt(minimumValue.toInt(), drawnNumber)
                        animator.duration = 2000

                        animator.addUpdateListener {
                            sayiGosteriyor.text = it.animatedValue.toString()

                        }
                        animator.start()
                    }


                    override fun onFinish() {
                        minimum.visibility = View.GONE
                        maksimum.visibility = View.GONE
                        rastgele.visibility = View.GONE
                        tekrarBtn.visibility = View.VISIBLE
                        yeniSayi.visibility = View.VISIBLE
                        // Setting the exact value here makes the final text the drawn number,
                        // whatever the animator's last frame showed.
                        sayiGosteriyor.text = drawnNumber.toString()


                    }

                }.start() }

        }
        // Returns to the input state; the fields keep their previous text.
        yeniSayi.setOnClickListener {
            minimum.visibility = View.VISIBLE
            maksimum.visibility = View.VISIBLE
            rastgele.visibility = View.VISIBLE
            tekrarBtn.visibility = View.GONE
            yeniSayi.visibility = View.GONE
            sayiGosteriyor.visibility = View.GONE
            arkaPlan.setBackgroundColor(Color.parseColor("#8b6969"))


        }
        // The fields are hidden at this point, so a repeat reuses the bounds from the last draw
        // until the user resets.
        tekrarBtn.setOnClickListener {
            val minimumValue = minimum.text.toString()
            val maximumValue = maksimum.text.toString()

            if (minimumValue == maximumValue){
                Toast.makeText(this, "Boş ve Aynı Sayı yazamazsınız", Toast.LENGTH_SHORT).show()

            }

            else if (minimumValue.toIntOrNull() != null && maximumValue.toIntOrNull() != null && minimumValue.toInt() >= maximumValue.toInt()){
                Toast.makeText(this, "Minimum sayısı; maksimum sayısından büyük olamaz.", Toast.LENGTH_SHORT).show()

            }
            else if (minimum.text.toString() == ""){
                Toast.makeText(this, "Minimum alanı doldurunuz.", Toast.LENGTH_SHORT).show()

            }
            else if(maksimum.text.toString() == ""){
                Toast.makeText(this, "maksimum alanı doldurunuz.", Toast.LENGTH_SHORT).show()

            }
            else{
                val drawnNumber = Random.nextInt(minimumValue.toInt(), maximumValue.toInt())
                object : CountDownTimer(2000, 2000) {
                    override fun onTick(millisUntilFinished: Long) {

                        // The result text stays visible from the previous round while it animates;
                        // only the follow-up buttons hide.
                        tekrarBtn.visibility = View.GONE
                        yeniSayi.visibility = View.GONE

                        val animator = ValueAnimator.ofInt(minimumValue.toInt(), drawnNumber)
                        animator.duration = 2000

                        animator.addUpdateListener {
                            sayiGosteriyor.text = it.animatedValue.toString()

                        }
                        animator.start()
                    }


                    override fun onFinish() {

                        sayiGosteriyor.visibility = View.VISIBLE
                        tekrarBtn.visibility = View.VISIBLE
                        yeniSayi.visibility = View.VISIBLE
                     // The index is in 0 until size, so any of the seven colours can be chosen.
                     val randomIndex = java.util.Random().nextInt(renkRandom.size)
                     val randomColor:String = renkRandom[randomIndex]
                        arkaPlan.setBackgroundColor(Color.parseColor(randomColor))
                        sayiGosteriyor.text = drawnNumber.toString()


                    }

                }.start() }
        }




    }
}
