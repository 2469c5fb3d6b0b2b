// Stand-in for the maker's "exit ad switched off" signal (an ad service is not rebuilt).
package com.nordetix.ad.exception;

public class ExitAdCloseException extends Exception {
}
