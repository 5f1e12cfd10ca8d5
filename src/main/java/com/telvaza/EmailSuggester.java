package com.telvaza;

/**
 * Offers the likely meant address when an email's domain is one or two letters away from a common
 * mail domain (for example gmial.com for gmail.com). Returns null when there is nothing to suggest.
 */
public final class EmailSuggester {
    private static final String[] DOMAINS = {"gmail.com", "yahoo.com", "yahoo.co.in", "hotmail.com", "outlook.com", "rediffmail.com", "icloud.com"};

    private EmailSuggester() {
    }

    public static String suggest(String email) {
        int at = email == null ? -1 : email.lastIndexOf('@');
        if (at <= 0) return null;
        String domain = email.substring(at + 1).toLowerCase();
        for (String known : DOMAINS) {
            if (known.equals(domain)) return null;
        }
        for (String known : DOMAINS) {
            if (distance(domain, known) <= 2) return email.substring(0, at + 1) + known;
        }
        return null;
    }

    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }
}
