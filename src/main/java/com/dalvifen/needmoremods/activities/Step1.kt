/*
 * Shows the first install-guide page: the back button closes it and the next button opens Step3 on
 * top of it.
 */
package com.dalvifen.needmoremods.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalvifen.needmoremods.databinding.Activity1Binding

// First page of the install guide
class Step1 : AppCompatActivity() {

    private lateinit var binding: Activity1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = Activity1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonBack.setOnClickListener {
            // Default back handling finishes this screen, which NavigationTest checks through
            // isFinishing.
            super.onBackPressed()
        }

        binding.buttonNext.setOnClickListener {
            startActivity(Intent(this, Step3::class.java))
        }
    }
}
