// Stand-in for Fresco's CloseableReference (com.facebook.common.references) under the short package the parked
// decoders import, around a served reference: closeSafely hands on to the served one.
package references;

public class CloseableReference {

    private final com.facebook.common.references.CloseableReference<?> served;

    protected CloseableReference(com.facebook.common.references.CloseableReference<?> served) {
        this.served = served;
    }

    public com.facebook.common.references.CloseableReference<?> toServed() {
        return served;
    }

    public static void closeSafely(CloseableReference reference) {
        if (reference != null) {
            com.facebook.common.references.CloseableReference.closeSafely(reference.served);
        }
    }
}
