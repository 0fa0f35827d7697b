import se.zenrotro.securerstring.SecurerString;

/**
 * Wraps the secret given as the first argument and shows that the given array, and after close
 * the copy, no longer hold it.
 */
public class Example
{
      static public void main(String[] args)
      {
            char[] secret = args[0].toCharArray();
            char[] copy;

            try (SecurerString s = new SecurerString(secret)) {
               copy = s.value;
               System.out.println("length of the padded copy: " + copy.length);
               System.out.println("given array holds the secret: " + args[0].equals(new String(secret)));
            }
            System.out.println("copy holds the secret after close: "
                  + args[0].equals(new String(copy, 0, secret.length)));
      }
}
