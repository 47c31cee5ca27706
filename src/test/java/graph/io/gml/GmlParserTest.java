package graph.io.gml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import graph.io.gml.core.ElementBuilder;

class GmlParserTest {

    /**
     * Records what the parser hands over.
     */
    private static class Recorder implements ElementBuilder {
        final List<String> events = new ArrayList<>();

        public void attribute(String key, Object value) {
            events.add(key + "=" + value + ":" + value.getClass().getSimpleName());
        }

        public ElementBuilder beginSection(String key) {
            events.add(key + "[");
            return this;
        }

        public void endSection() {
            events.add("]");
        }
    }

    @Test
    void valuesAreNumbersOrStringsAndSectionsNest() throws IOException {
        Recorder r = new Recorder();
        new GmlParser(r).parse(new StringReader("a 1\nb -2.5e1 s \"x [y] &quot;z&quot; &amp;\" n [ m [ ] ]"));
        assertEquals(List.of("a=1:Integer", "b=-25.0:Double", "s=x [y] \"z\" &:String", "n[", "m[", "]", "]"),
                r.events);
    }

    @Test
    void malformedTextGivesAnIOExceptionNamingTheLine() {
        String[][] cases = {
            {"a [\n b 1", "GML line 2: unclosed section"},
            {"a 1 ]", "GML line 1: ']' without section"},
            {"a [ 1 2 ]", "GML line 1: key expected instead of 1"},
            {"a", "GML line 1: value of a missing"},
            {"a [ b ]", "GML line 1: value of b missing"},
            {"a \"open\n", "GML line 2: unterminated string"},
            {"a\nb", "GML line 2: bad value b"},
        };
        for (String[] c : cases) {
            IOException e = assertThrows(IOException.class, () -> new GmlParser(new Recorder()).parse(new StringReader(c[0])));
            assertEquals(c[1], e.getMessage(), c[0]);
        }
    }
}
