/*
 * Tests AssetCryptImpl only through the AssetCrypt interface that the runtime calls: known paths
 * must give text of a fixed length, and an unknown path must give null.
 */
package gr.brivetia.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();

	@Test
	public void knownPathGivesTextAsLongAsItsRange() {
		// Only the length is asserted, so content that changes but keeps the same length would
		// still pass.
		assertEquals(7536, assetCrypt.readAsset("js/ui/Weather.js").length());
		assertEquals(240, assetCrypt.readAsset("js/style/infoview.js").length());
	}

	@Test
	public void unknownPathGivesNull() {
		// The lookup reports a miss as null rather than throwing.
		assertNull(assetCrypt.readAsset("js/none.js"));
	}
}
