/*
 * Package-private callback with one no-argument method, onAnimationEnd.
 */
package com.example.rcplatform.myapplication.widget.progress;

interface OnAnimationEndListener {

    void onAnimationEnd();

}
