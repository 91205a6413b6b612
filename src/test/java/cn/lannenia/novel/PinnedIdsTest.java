/*
 * Reads R$id.java as text, matches each name = number; declaration, and checks that R.id's field
 * of that name holds that number; fewer than 1830 matches fails the test.
 */
package cn.lannenia.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The generated R.id keeps every value that R$id.java pins, so raw numbers in the code find their views. */
public class PinnedIdsTest {
    @Test
    public void everyPinnedIdKeepsItsValue() throws Exception {
        String src = new String(Files.readAllBytes(Paths.get("src/main/java/cn/lannenia/novel/R$id.java")),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("(?m)^\\s*(?:public static final int )?(\\w+)\\s*=\\s*(\\d+)\\s*;").matcher(src);
        int checked = 0;
        while (m.find()) {
            // getField throws if R.id lacks the name, so a dropped id fails the test as surely as
            // a changed value.
            assertEquals(m.group(1), Integer.parseInt(m.group(2)), R.id.class.getField(m.group(1)).getInt(null));
            checked++;
        }
        assertTrue(checked >= 1830);
    }
}
