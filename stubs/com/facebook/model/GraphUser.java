// Stand-in for the Facebook Android SDK 3: the signed-in user, of whom nothing is read.
package com.facebook.model;

public interface GraphUser {
}
