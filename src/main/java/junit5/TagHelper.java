package junit5;

import java.util.Optional;

import org.junit.platform.engine.TestTag;
import org.junit.platform.launcher.TestIdentifier;

public class TagHelper {

  /**
   * Prefixes are compared literally against each tag's string form, so tags must use exactly this
   * spelling.
   */
  private static final String CAPABILITIES = "capibilities=";
  private static final String TEST_CONFIG = "testConfig=";

  /**
   * Gets if there is a {@code capibilities} tag.
   * @param testIdentifier - the identifier for a test
   * @return true, if there is a {@code capibilities} tag; false, otherwise
   */
  public static boolean hasCapibilityTag(final TestIdentifier testIdentifier) {
    return testIdentifier
        .getTags()
        .stream()
        .anyMatch(testTag -> testTag.toString().startsWith(CAPABILITIES));
  }

  /**
   * Gets the {@code capibility} tags for a test.
   * @param testIdentifier - the identifier for a test
   * @return the {@code capibility} tags which is an empty array, if test hasn't any
   */
  public static String[] getCapibilityTag(final TestIdentifier testIdentifier) {
    // Starts empty so a test without the tag yields a zero-length array, never null.
    String[] result = new String[0];

    final Optional<TestTag> optionalTestTag = testIdentifier
        .getTags()
        .stream()
        .filter(testTag -> testTag.toString().startsWith(CAPABILITIES))
        .findFirst();

    if (optionalTestTag.isPresent()) {
      // For example, "capibilities=a;b" gives ["a", "b"] (";", as "," is reserved in tag names). A
      // bare "capibilities=" gives [""], not an empty array, and trailing empty entries are dropped.
      result = optionalTestTag
          .get()
          .toString()
          .substring(CAPABILITIES.length())
          .split(";");
    }

    return result;
  }

  /**
   * Gets if there is a {@code testConfig} tag.
   * @param testIdentifier - the identifier for a test
   * @return true, if there is a {@code testConfig} tag; false, otherwise
   */
  public static boolean hasTestConfigTag(final TestIdentifier testIdentifier) {
    return testIdentifier
        .getTags()
        .stream()
        .anyMatch(testTag -> testTag.toString().startsWith(TEST_CONFIG));
  }

  /**
   * Gets the {@code testConfig} tags for a test.
   * @param testIdentifier - the identifier for a test
   * @return the {@code testConfig} tags which is an empty array, if test hasn't any
   */
  public static String[] getTestConfigTag(final TestIdentifier testIdentifier) {
    String[] result = new String[0];

    final Optional<TestTag> optionalTestTag = testIdentifier
        .getTags()
        .stream()
        .filter(testTag -> testTag.toString().startsWith(TEST_CONFIG))
        .findFirst();

    if (optionalTestTag.isPresent()) {
      // Parsed the same way as capability tags: "testConfig=x;y" gives ["x", "y"].
      result = optionalTestTag
          .get()
          .toString()
          .substring(TEST_CONFIG.length())
          .split(";");
    }

    return result;
  }

}
