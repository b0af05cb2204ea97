/**
 * The exception type that MainCanvas loads by name; errors of this type are not reported.
 */
public class j extends RuntimeException
{
}
