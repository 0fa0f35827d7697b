/*
 * Copies text from a String or char array into a padded buffer and then overwrites the source with
 * random characters; close() overwrites the held buffer the same way. The static secureErase
 * methods build a throwaway instance in try-with-resources, so the source is overwritten by the
 * constructor and the copy by close. The String paths read String's private "value" field by
 * reflection, cast to char[].
 */
package se.zenrotro.securerstring;

public class SecurerString implements AutoCloseable
{
      /**
       * Only the first source-length entries hold copied text; the padding stays zero.
       */
      public char[]  value;

      @Override
      public void close()
      {
            secureEraseInstance(this.value);
      }

      static public void secureErase(final char[] extinct)
      {
            if (null == extinct) {
               return;
            }

            // The empty block is enough, since the constructor and close() do all the work.
            try (SecurerString c = new SecurerString(extinct)) {
            }
      }

      static public void secureErase(final String extinct)
      {
            if (null == extinct) {
               return;
            }

            try (SecurerString c = new SecurerString(extinct)) {
            }
      }

      public void secureEraseInstance(char[] extinct)
      {
            byte[] bytes = new byte[extinct.length];

            new java.security.SecureRandom().nextBytes(bytes);
            for (int i = 0; i < extinct.length; i++)
            {
              // A negative random byte sign-extends, becoming a char from 0xFF80 to 0xFFFF.
              extinct[i] = (char)bytes[i];
            }

            extinct = null;
      }

      public void secureEraseInstance(String extinct)
      {
            java.lang.reflect.Field c = null;
            try {
                c = String.class.getDeclaredField("value");
            } catch (NoSuchFieldException ee) {
            }

            c.setAccessible(true);
            try {
                secureEraseInstance((char[])c.get(extinct));
            } catch (IllegalAccessException ee) {
            }

            extinct = null;
      }

      /**
       * For example, d = 5 gives 1024, d = 1024 gives 1024, d = 1025 gives 2048, and d of 0 or
       * less gives 0.
       */
      public int nearestInt(int d) {
          int n = 0;
          // Round the buffer size up to a multiple of 1024 so the allocated length
          // does not reveal the exact length of the stored value.
          while (n < d) { n += 1024; }

          return n;
      }

      public SecurerString() {}

      public SecurerString(String value)
      {
            java.lang.reflect.Field c = null;
            try {
                c = String.class.getDeclaredField("value");
            } catch (NoSuchFieldException ee) {
            }

            c.setAccessible(true);
            try {
                this.value = new char[nearestInt(((char[])c.get(value)).length)];
                System.arraycopy((char[])c.get(value), 0, this.value, 0, ((char[])c.get(value)).length);

                // This overwrites the String's own backing array in place, altering that String
                // object's contents.
                secureEraseInstance((char[])c.get(value));
            } catch (IllegalAccessException ee) {
            }
      }

      public SecurerString(char [] value)
      {
           this.value = new char[nearestInt(value.length)];
           System.arraycopy(value, 0, this.value, 0, value.length);

           secureEraseInstance(value);
      }
}
