/*
 * Checks that two receiver forms with the same user and read flag compare equal, so a HashSet of
 * receivers keeps each user once.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.informmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class InformListFormTest {

	private static InformListForm receiver(String userId) {
		InformListForm form = new InformListForm();
		form.setUserId(userId);
		form.setReadFlag("0");
		return form;
	}

	@Test
	void aUserChosenDirectlyAndThroughAnOrgReceivesOnce() {
		// u1 appears twice, as when reached directly and through an organisation; the set keeps 2.
		HashSet<InformListForm> receivers = new HashSet<InformListForm>(
				Arrays.asList(receiver("u1"), receiver("u2"), receiver("u1")));
		assertEquals(2, receivers.size());
	}
}
