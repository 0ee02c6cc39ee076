package com.google.firebase.auth;

/**
 * Stand-in for Firebase sign-in's user (see FirebaseAuth): DocumentHandler only checks that one is
 * signed in.
 */
public class FirebaseUser {
}
