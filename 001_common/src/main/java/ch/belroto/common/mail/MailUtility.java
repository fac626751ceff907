/*
 * Builds a MIME message from the sender, TO and CC recipients, subject, an optional text part and
 * optional file attachments, then sends it through the Session passed to the constructor. Each
 * null argument skips its step, so with no text and no attachments the message gets an empty
 * multipart body. Messaging and encoding failures are rethrown as MailException with the cause
 * kept.
 */
package ch.belroto.common.mail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collection;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * Class to send mails
 * 
 */
public class MailUtility {
    
    /**
     * Every message built by this instance uses this Session, so its properties decide how
     * Transport.send delivers.
     */
    private Session m_session;
    
    /**
     * Values for the contentType argument of sendMail, which hands it unchanged to
     * StringDataSource.
     */
    public static final String CONTENT_PLAIN = "text/plain";
    public static final String CONTENT_HTML  = "text/html";
    
    /**
     * contructor. Pass session to be used 
     * @param session mail session
     */
    public MailUtility(Session session) {
        m_session = session;
    }
    
    /**
     * sends a mail with our without attachment.
     * 
     * @param from
     * @param toAddr
     * @param ccAddr
     * @param attachments
     * @param subject
     * @param text
     * @param contentType
     * @throws MailException
     */
    public void sendMail(String         from, 
            Collection<String>   toAddr, 
            Collection<String>   ccAddr, 
            Collection<File>     attachments,
            String         subject, 
            String         text,
            String         contentType) throws MailException {
        try{
            MimeMessage msg = new MimeMessage(m_session);
            if (from != null){
                msg.setFrom(new InternetAddress(from));
            }
            if (toAddr != null){
                for(String recipient : toAddr) {
                    // addRecipient appends, so a duplicate in the collection is listed twice.
                    msg.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
                }
            }
            if (ccAddr != null){
                for(String recipient : ccAddr) {
                    msg.addRecipient(Message.RecipientType.CC, new InternetAddress(recipient));
                }
            }
            if (subject != null) {
                // encodeText applies RFC 2047 encoding only for non-ASCII text, which is why
                // UnsupportedEncodingException is caught below.
                msg.setSubject(MimeUtility.encodeText(subject));
            }
            
            MimeMultipart body = new MimeMultipart();
            
            // add text with the given content type
            if (text != null) {
                MimeBodyPart cont = new MimeBodyPart();
                // StringDataSource converts the text with the platform default charset and reports
                // contentType without a charset parameter.
                cont.setDataHandler(new DataHandler(new StringDataSource(text, contentType)));
                body.addBodyPart(cont);
            }
            
            // add all atachments
            if(attachments != null){
                for(File file : attachments) {
                    MimeBodyPart att = new MimeBodyPart();
                    att.setDataHandler(new DataHandler(new FileDataSource(file)));
                    // Only the bare file name is used, without its directory.
                    att.setFileName(file.getName());
                    body.addBodyPart(att);
                }
            }
            
            // A MimeMultipart created without a subtype is multipart/mixed.
            msg.setContent(body);
            
            Transport.send(msg);        
        } catch(MessagingException e){
            // Malformed addresses also land here, because AddressException is a
            // MessagingException.
            throw new MailException("Error sending the mail: " + e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            throw new MailException("Error encoding the message " + e.getMessage(), e);
        }
    }
}
