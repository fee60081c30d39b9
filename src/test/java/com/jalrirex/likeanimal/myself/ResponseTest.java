/*
 * Checks Response's static parsing of the ad feed into AppModel lists, its format check, and its
 * handling of a reply that is not XML.
 */
package com.jalrirex.likeanimal.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class ResponseTest {

	/**
	 * Two items. The first has spaces around its adv_id and has a typelink; the second has no
	 * typelink. The test therefore expects a trimmed id and an empty typelink.
	 */
	private static final String FEED = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><apps>"
			+ "<app_item><adv_id> 7 </adv_id><adv_name>Zoo Quiz</adv_name>"
			+ "<link>https://play.google.com/store/apps/details?id=com.example.zooquiz</link>"
			+ "<picture>http://www.adserver.example/pictures/banner1.png</picture>"
			+ "<cus_id>1</cus_id><cus_name>Example Games</cus_name><typelink>webview</typelink></app_item>"
			+ "<app_item><adv_id>8</adv_id><adv_name>Pet Blog</adv_name><link>https://pets.example/blog</link>"
			+ "<picture>p.png</picture><cus_id>3</cus_id><cus_name>Example Press</cus_name></app_item></apps>";

	@Test
	public void feedBecomesAppModels() {
		Response.init_response(FEED);
		ArrayList<AppModel> apps = Response.getNewAppModel();

		assertEquals(2, apps.size());
		AppModel first = apps.get(0);
		assertEquals("7", first.adv_id);
		assertEquals("Zoo Quiz", first.adv_name);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.zooquiz", first.link);
		assertEquals("http://www.adserver.example/pictures/banner1.png", first.picture);
		assertEquals("1", first.cus_id);
		assertEquals("Example Games", first.cus_name);
		assertEquals("webview", first.typelink);
		assertEquals("", apps.get(1).typelink);

		// A copy is passed, so nothing getAppModel does to its argument can change apps.
		ArrayList<AppModel> kept = new ArrayList<AppModel>(apps);
		assertEquals(2, Response.getAppModel(kept).size());
		assertEquals("8", Response.getAppModelFullScreen().adv_id);
	}

	@Test
	public void formatCheckReadsTheInputAgainAsItsSchema() {
		// The text serves as both document and schema. Its root is an xs:schema element in the
		// schema namespace, and the schema declares that element with any content, so it must
		// validate against itself.
		String schema = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xs:element name=\"schema\"><xs:complexType><xs:sequence>"
				+ "<xs:any processContents=\"skip\" minOccurs=\"0\" maxOccurs=\"unbounded\"/></xs:sequence>"
				+ "<xs:anyAttribute processContents=\"skip\"/></xs:complexType></xs:element></xs:schema>";

		assertTrue(Response.checkFormat(schema));
	}

	@Test
	public void replyThatIsNotXmlGivesNoApps() {
		Response.init_response(FEED);
		// The second call must replace the parsed feed rather than keep the first one, for both
		// lists to come out empty.
		Response.init_response("<html><body>Server error");

		assertTrue(Response.getNewAppModel().isEmpty());
		assertTrue(Response.getAppModel(new ArrayList<AppModel>()).isEmpty());
	}
}
