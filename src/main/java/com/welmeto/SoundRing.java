/*
 * A bare holder; its byte index ranges from -128 to 127 and nothing here changes it.
 */
package com.welmeto;

/**
 * Each instance gets its own 64-entry sample array; index starts at 0.
 */
final class SoundRing
{
	byte index;
	short[] samples = new short[64];

	SoundRing() {
	}
}
