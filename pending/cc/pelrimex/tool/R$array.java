/*
 * Exposes one integer identifier as a static field for lookup by name.
 */
package cc.pelrimex.tool;

public final class R$array {
    public static int privacyAgreementContent = 0x7f030001;

    private R$array() {}
}
