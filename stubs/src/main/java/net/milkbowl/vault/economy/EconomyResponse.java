// Stand-in for Vault's EconomyResponse: what a deposit or withdrawal moved, the balance after it,
// and the error where it was refused (null when it went through).
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public final double amount;
    public final double balance;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.errorMessage = errorMessage;
    }
}
