// Stand-in for the Titanium runtime's KrollAssetHelper (the host, which no registry serves): only
// the interface through which the runtime reads the app's packed assets.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
