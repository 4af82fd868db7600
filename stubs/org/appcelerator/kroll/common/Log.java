// Stand-in for the Titanium runtime's Log (the host, which no registry serves): only the member
// that AssetCryptImpl calls.
package org.appcelerator.kroll.common;

public class Log
{
	public static void e(String tag, String msg, Throwable t) {
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
