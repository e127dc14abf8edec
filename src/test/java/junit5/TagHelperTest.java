/*
 * Tests TagHelper against the nested Fixture class. Each test discovers one Fixture method through
 * the JUnit Platform Launcher. It then checks that the helper finds the "capibilities=" and
 * "testConfig=" tags and returns their semicolon-separated values in order, or, for an untagged
 * method, reports both as absent with empty arrays.
 */
package junit5;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectMethod;
import static org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder.request;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherFactory;

class TagHelperTest {

  static class Fixture {
    @Test
    @Tag("fast")
    @Tag("capibilities=chrome;firefox")
    @Tag("testConfig=smoke;nightly")
    void tagged() {}

    @Test
    void untagged() {}
  }

  /** Discovers one fixture method with the Launcher and gives its identifier from the plan. */
  private static TestIdentifier discover(final String methodName) {
    // Discovery only builds the plan, so Fixture's methods are never executed here.
    final TestPlan testPlan = LauncherFactory.create()
        .discover(request().selectors(selectMethod(Fixture.class, methodName)).build());
    // Roots are engine descriptors, so the method is searched among descendants; isTest skips the
    // class container, and get() throws if the selector matched nothing.
    return testPlan.getRoots().stream()
        .flatMap(root -> testPlan.getDescendants(root).stream())
        .filter(TestIdentifier::isTest)
        .findFirst()
        .get();
  }

  @Test
  void readsCapibilityTag() {
    final TestIdentifier tagged = discover("tagged");
    assertTrue(TagHelper.hasCapibilityTag(tagged));
    assertArrayEquals(new String[] {"chrome", "firefox"}, TagHelper.getCapibilityTag(tagged));
  }

  @Test
  void readsTestConfigTag() {
    final TestIdentifier tagged = discover("tagged");
    assertTrue(TagHelper.hasTestConfigTag(tagged));
    assertArrayEquals(new String[] {"smoke", "nightly"}, TagHelper.getTestConfigTag(tagged));
  }

  @Test
  void untaggedTestHasNeitherTag() {
    final TestIdentifier untagged = discover("untagged");
    assertFalse(TagHelper.hasCapibilityTag(untagged));
    assertFalse(TagHelper.hasTestConfigTag(untagged));
    // An absent tag yields an empty array rather than null.
    assertArrayEquals(new String[0], TagHelper.getCapibilityTag(untagged));
    assertArrayEquals(new String[0], TagHelper.getTestConfigTag(untagged));
  }
}
