// Stand-in for the Facebook Android SDK 3: the answer to a Request. No network is used, so it
// carries nothing.
package com.facebook;

public class Response {
}
