/*
 * JUnit tests for SecurerString. They check that it copies a given char array into a zero-padded
 * 1024-char buffer and overwrites the given array, and that close overwrites that buffer. They
 * also check that sizes round up to multiples of 1024. The String cases run only where String
 * keeps its chars in a char array.
 */
package se.zenrotro.securerstring;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Assume;
import org.junit.Test;

public class SecurerStringTest
{
      static private final String SECRET = "hunter2";

      @Test
      public void copiesPadsAndErasesTheGivenArray()
      {
            char[] given = SECRET.toCharArray();
            SecurerString s = new SecurerString(given);

            // Arrays.copyOf pads with zero chars, so the expected buffer is the seven secret chars
            // followed by 1017 zeros.
            assertArrayEquals(Arrays.copyOf(SECRET.toCharArray(), 1024), s.value);
            assertNotEquals(SECRET, new String(given));
      }

      @Test
      public void closeErasesTheCopy()
      {
            char[] copy;
            try (SecurerString s = new SecurerString(SECRET.toCharArray())) {
               // The buffer reference is kept past the try block so its content can be read after
               // close has run.
               copy = s.value;
            }
            assertNotEquals(SECRET, new String(copy, 0, SECRET.length()));
      }

      @Test
      public void secureEraseOverwritesAndIgnoresNull()
      {
            char[] given = SECRET.toCharArray();
            SecurerString.secureErase(given);

            assertNotEquals(SECRET, new String(given));
            SecurerString.secureErase((char[]) null);
            SecurerString.secureErase((String) null);
      }

      @Test
      public void nearestIntRoundsUpToAMultipleOf1024()
      {
            SecurerString s = new SecurerString();

            // 1500 lies between 1024 and 2048, so it rounds up to 2048.
            assertEquals(2048, s.nearestInt(1500));
            assertEquals(1024, s.nearestInt(1024));
            assertEquals(0, s.nearestInt(0));
      }

      @Test
      public void stringJobsOnAJava8Runtime() throws Exception
      {
            // Assume skips, rather than fails, this test when String's value field is not a char
            // array.
            Assume.assumeTrue(String.class.getDeclaredField("value").getType() == char[].class);

            String given = new String(SECRET.toCharArray());
            SecurerString s = new SecurerString(given);
            assertArrayEquals(Arrays.copyOf(SECRET.toCharArray(), 1024), s.value);
            assertNotEquals(SECRET, given);

            given = new String(SECRET.toCharArray());
            SecurerString.secureErase(given);
            assertNotEquals(SECRET, given);

            given = new String(SECRET.toCharArray());
            s.secureEraseInstance(given);
            assertNotEquals(SECRET, given);
      }
}
