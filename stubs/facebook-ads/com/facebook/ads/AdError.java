/*
 * Stand-in for the Audience Network ads SDK (an ad service, not rebuilt here), with only the
 * members that SecondActivity calls. Nothing goes to a network and no ad is ever shown.
 */
package com.facebook.ads;

public class AdError
{
}
