/*
 * Tests MailUtility against an in-process GreenMail SMTP server that is started fresh before each
 * test and stopped after it. The utility helper points a javax.mail Session at that server by host
 * and port. The received mail is parsed again and checked for its subject, its CC address, its
 * text part and its attachment.
 */
package ch.belroto.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MailUtilityTest {
    /**
     * Reassigned in startServer, so each test gets its own server with no earlier mail.
     */
    private GreenMail m_smtp;

    @BeforeEach
    public void startServer() {
        m_smtp = new GreenMail(ServerSetupTest.SMTP);
        m_smtp.start();
    }

    @AfterEach
    public void stopServer() {
        m_smtp.stop();
    }

    /**
     * Only host and port are set, with no authentication properties, so the session talks to the
     * local test server directly.
     */
    private MailUtility utility(int port) {
        Properties props = new Properties();
        props.put("mail.smtp.host", "localhost");
        props.put("mail.smtp.port", String.valueOf(port));
        return new MailUtility(Session.getInstance(props));
    }

    @Test
    public void sendsTextAndAttachments(@TempDir Path dir) throws Exception {
        File attachment = dir.resolve("scores.txt").toFile();
        Files.write(attachment.toPath(), "42".getBytes());

        // One To and one CC recipient, one attachment, plain text content.
        utility(ServerSetupTest.SMTP.getPort()).sendMail("game@localhost", Arrays.asList("player@localhost"),
                Arrays.asList("friend@localhost"), Arrays.asList(attachment), "Result", "You won",
                MailUtility.CONTENT_PLAIN);

        // Waits up to 5000 ms for two deliveries, one for the To address and one for the CC
        // address.
        assertTrue(m_smtp.waitForIncomingEmail(5000, 2));
        // parsed again with javax.mail, whose content handlers are the ones on the class path
        MimeMessage received = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(
                GreenMailUtil.getWholeMessage(m_smtp.getReceivedMessages()[0]).getBytes()));
        assertEquals("Result", received.getSubject());
        assertEquals("friend@localhost", received.getRecipients(Message.RecipientType.CC)[0].toString());
        // With an attachment the content is multipart: the first part holds the text and the
        // second part holds the file under its base name.
        Multipart body = (Multipart) received.getContent();
        assertEquals(2, body.getCount());
        assertEquals("You won", body.getBodyPart(0).getContent().toString().trim());
        assertEquals("scores.txt", body.getBodyPart(1).getFileName());
    }

    @Test
    public void badAddressAndUnreachableHostFail() throws Exception {
        MailUtility mail = utility(ServerSetupTest.SMTP.getPort());
        // Recipient text that is not an address has to come back as MailException.
        assertThrows(MailException.class, () -> mail.sendMail("game@localhost", Arrays.asList("not an address"),
                null, null, "s", "t", MailUtility.CONTENT_PLAIN));

        // With the server stopped, the connection fails and has to be reported as MailException as
        // well.
        m_smtp.stop();
        assertThrows(MailException.class, () -> mail.sendMail("game@localhost", Collections.singletonList("p@localhost"),
                null, null, "s", "t", MailUtility.CONTENT_PLAIN));
    }
}
