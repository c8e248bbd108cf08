package com.dranelia.utils;

import com.dranelia.PersonalBank;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

/**
 * Fills the %identifier% placeholders of a message from ReplacementHook.
 */
public class Chat {

    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\w+)%");

    private final PersonalBank plugin = PersonalBank.getPlugin(PersonalBank.class);
    private final ReplacementHook replacementHook = new ReplacementHook();

    /**
     * A placeholder that the hook answers with null stays as it is. prefix puts the lang prefix in
     * front, and color turns the & codes into colours.
     */
    public String replace(OfflinePlayer player, String text, boolean color, boolean prefix) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder(prefix ? plugin.getLang().getString("prefix") : "");
        while (matcher.find()) {
            String value = replacementHook.replace(player, player, null, matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
        }
        matcher.appendTail(result);
        return color ? ChatColor.translateAlternateColorCodes('&', result.toString()) : result.toString();
    }
}
