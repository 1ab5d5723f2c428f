/*
 * Checks that searching for subclasses of ConfigRoute skips the abstract BaseRoute and finds the
 * concrete AppRoute two levels down.
 */
package com.alrivex.kit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alrivex.config.route.ConfigRoute;
import com.jfinal.config.Routes;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClassSearcherKitTest {

	public abstract static class BaseRoute extends ConfigRoute {
	}

	public static class AppRoute extends BaseRoute {
		public void config(Routes me) {
		}
	}

	@Test
	void findsOnlyConcreteSubclasses() {
		List<Class<? extends ConfigRoute>> found = ClassSearcherKit.of(ConfigRoute.class).search();

		// The exact list comparison fails if any other class is found.
		assertEquals(Collections.singletonList(AppRoute.class), found);
	}
}
