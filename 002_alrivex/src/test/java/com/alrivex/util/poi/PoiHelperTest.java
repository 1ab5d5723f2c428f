/*
 * Builds a one-paragraph .docx in a temporary folder and runs readwriteWord on it twice with empty
 * replacement maps. It then expects two new Word files in that folder, each still holding the
 * original text.
 */
package com.alrivex.util.poi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PoiHelperTest {

	@Test
	void readwriteWordWritesEachCallToItsOwnDocumentBesideTheInput(@TempDir File dir) throws Exception {
		File input = new File(dir, "in.docx");
		try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(input)) {
			doc.createParagraph().createRun().setText("正文");
			doc.write(out);
		}

		PoiHelper.readwriteWord(input.getPath(), new HashMap<String, String>());
		// The pause puts the two calls apart in time; the assertion below requires the second call
		// to leave its own file rather than overwrite the first.
		Thread.sleep(5);
		PoiHelper.readwriteWord(input.getPath(), new HashMap<String, String>());

		// Every file except the input counts as output, so the outputs must land in the input's
		// folder.
		List<File> outputs = Stream.of(dir.listFiles()).filter(f -> !f.equals(input)).collect(Collectors.toList());
		assertEquals(2, outputs.size());
		for (File output : outputs) {
			try (XWPFDocument doc = new XWPFDocument(new FileInputStream(output))) {
				assertEquals("正文", doc.getParagraphs().get(0).getText());
			}
		}
	}
}
