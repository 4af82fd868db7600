/*
 * Builds one AssetCryptImpl behind the runtime's AssetCrypt interface and reuses it for every path
 * in turn. A path it cannot resolve prints as null and does not stop the loop.
 */
import gr.brivetia.mtg.AssetCryptImpl;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Reads each asset path given on the command line the way the runtime does, and prints its length.
 */
public class ReadAsset
{
	public static void main(String[] args) {
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String path : args) {
			String asset = assetCrypt.readAsset(path);
			// The count is of chars in the returned String, not of the packed bytes behind it.
			System.out.println(path + ": " + ((asset == null) ? "null" : asset.length() + " chars"));
		}
	}
}
