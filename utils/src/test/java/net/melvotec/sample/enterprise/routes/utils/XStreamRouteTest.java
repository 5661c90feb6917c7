/*
 * Checks that the CDI container registers the bean named "xstream" as
 * CDIXStreamDataFormatWithGoodClassLoader. It then adds two direct routes that marshal and
 * unmarshal through that name and round-trips a Greeting. The expected XML names the nested class
 * by its binary name with "$" written as "_-", and puts the field in a child element.
 */
package net.melvotec.sample.enterprise.routes.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Objects;

import org.apache.camel.CamelContext;
import org.apache.camel.ProducerTemplate;
import org.apache.camel.builder.RouteBuilder;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.Test;

public class XStreamRouteTest {

    /**
     * equals and hashCode compare only message, so the unmarshalled copy, a separate instance, can
     * equal the original.
     */
    public static class Greeting {
        private final String message;

        public Greeting(String message) {
            this.message = message;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Greeting && Objects.equals(message, ((Greeting) other).message);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(message);
        }
    }

    @Test
    public void routesMarshalAndUnmarshalWithTheXStreamBean() throws Exception {
        try (WeldContainer container = new Weld().initialize()) {
            CamelContext context = container.select(CamelContext.class).get();
            // without the bean, Camel would fall back to a plain XStreamDataFormat of its own
            assertTrue(context.getRegistry().lookupByName("xstream") instanceof CDIXStreamDataFormatWithGoodClassLoader);
            // Routes are added to the context supplied by the container and refer to the data
            // format by its registry name, so they use the looked-up bean.
            context.addRoutes(new RouteBuilder() {
                @Override
                public void configure() {
                    from("direct:marshal").marshal("xstream");
                    from("direct:unmarshal").unmarshal("xstream");
                }
            });
            ProducerTemplate template = context.createProducerTemplate();
            Greeting greeting = new Greeting("hello");

            // Asking for String converts the marshalled body to text so it can be compared with
            // the literal.
            String xml = template.requestBody("direct:marshal", greeting, String.class);
            assertEquals("<?xml version='1.0' encoding='UTF-8'?>"
                    + "<net.melvotec.sample.enterprise.routes.utils.XStreamRouteTest_-Greeting>"
                    + "<message>hello</message>"
                    + "</net.melvotec.sample.enterprise.routes.utils.XStreamRouteTest_-Greeting>", xml);
            // No target type is given, so the unmarshalled body comes back as Object and is
            // compared through Greeting.equals.
            assertEquals(greeting, template.requestBody("direct:unmarshal", xml));
        }
    }
}
