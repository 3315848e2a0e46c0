package com.dalvifen.needmoremods

import android.app.Activity
import android.content.Intent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts a screen as Android would for this intent. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> open(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        .setup().get()

fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

/** The screen that this one started last. */
fun <T : Activity> Activity.opened(): T = open(shadowOf(this).nextStartedActivity)
