package com.google.firebase.auth;

/**
 * Stand-in for Firebase sign-in's result (see FirebaseAuth): DocumentHandler reads nothing of it.
 */
public class AuthResult {
}
