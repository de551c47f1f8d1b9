// Stand-in for firebase-common-ktx: the receiver object for Firebase Kotlin extensions.
package com.google.firebase.ktx

object Firebase
