// Stand-in for the Facebook Android SDK 3, which no registry serves: a failure of a Facebook call.
package com.facebook;

public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
