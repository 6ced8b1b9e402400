/*
 * Checks the return values of updateTopCatalog. A new id is inserted and its id is returned, as
 * with 7 and then 8. A changed sum code for a known id returns 1, as with "c7-1" changing to
 * "c7-2". An unchanged code returns -1. Id 8 counts as new even though its code equals id 7's.
 */
package com.peltebex.android.database;

import static org.junit.Assert.assertEquals;

import com.peltebex.android.AppTestCase;
import com.peltebex.android.model.bean.TopCatalogModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TopCatalogDBHelperTest extends AppTestCase {

	@Test
	public void aNewIdIsInsertedAChangedSumCodeUpdatedAndAnUnchangedOneLeft() {
		TopCatalogDBHelper db = TopCatalogDBHelper.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(7, db.updateTopCatalog(new TopCatalogModel(7, "c7-1")));
		assertEquals(-1, db.updateTopCatalog(new TopCatalogModel(7, "c7-1")));
		assertEquals(1, db.updateTopCatalog(new TopCatalogModel(7, "c7-2")));
		assertEquals(-1, db.updateTopCatalog(new TopCatalogModel(7, "c7-2")));
		assertEquals(8, db.updateTopCatalog(new TopCatalogModel(8, "c7-2")));
	}
}
