// Stand-in for the Titanium runtime's TiVerify (the host, which no registry serves). It decodes
// nothing: it hands back the asked slice of the packed bytes unchanged.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] bytes, int offset, int length) {
		return Arrays.copyOfRange(bytes, offset, offset + length);
	}
}
