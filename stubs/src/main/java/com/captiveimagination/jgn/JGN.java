// Stand-in for the networking library com.captiveimagination.jgn, which no registry serves:
// only the members the game calls, moving messages over TCP sockets.
package com.captiveimagination.jgn;

import com.captiveimagination.jgn.event.MessageListener;
import com.captiveimagination.jgn.message.Message;
import com.captiveimagination.jgn.message.player.PlayerDisconnectMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinRequestMessage;
import com.captiveimagination.jgn.message.player.PlayerJoinResponseMessage;
import com.captiveimagination.jgn.message.player.ServerDisconnectMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the message classes and their wire format: the id of the class, then the values of
 * its fields (those of the superclasses first, each class's in name order). A message class needs
 * a no-argument constructor; both ends must register the same classes under the same ids.
 */
public class JGN {
	private static final Map<Class<?>, Short> s_ids = new ConcurrentHashMap<Class<?>, Short>();
	private static final Map<Short, Class<? extends Message>> s_classes = new ConcurrentHashMap<Short, Class<? extends Message>>();
	private static final Map<Class<?>, List<Field>> s_fields = new ConcurrentHashMap<Class<?>, List<Field>>();

	static {
		registerMessage(PlayerJoinRequestMessage.class, (short) 1);
		registerMessage(PlayerJoinResponseMessage.class, (short) 2);
		registerMessage(PlayerDisconnectMessage.class, (short) 3);
		registerMessage(ServerDisconnectMessage.class, (short) 4);
	}

	/**
	 * Registers a message class under an id.
	 */
	public static void registerMessage(Class<? extends Message> messageClass, short id) {
		s_ids.put(messageClass, id);
		s_classes.put(id, messageClass);
	}

	/**
	 * Writes a message; a class that was not registered is refused.
	 */
	static void writeMessage(DataOutputStream out, Message message) throws IOException {
		Short id = s_ids.get(message.getClass());
		if (id == null) {
			throw new IOException("Message class not registered: " + message.getClass().getName());
		}
		out.writeShort(id);
		try {
			for (Field field : fields(message.getClass())) {
				writeValue(out, field.getType(), field.get(message));
			}
		} catch (IllegalAccessException e) {
			throw new IOException(e);
		}
		out.flush();
	}

	/**
	 * Reads the next message; an id that was not registered is refused.
	 */
	static Message readMessage(DataInputStream in) throws IOException {
		short id = in.readShort();
		Class<? extends Message> messageClass = s_classes.get(id);
		if (messageClass == null) {
			throw new IOException("Message id not registered: " + id);
		}
		try {
			Message message = messageClass.getDeclaredConstructor().newInstance();
			for (Field field : fields(messageClass)) {
				field.set(message, readValue(in, field.getType()));
			}
			return message;
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Hands the message to each listener's most specific messageReceived method for its class.
	 */
	public static void notifyListeners(Collection<MessageListener> listeners, Message message) {
		for (MessageListener listener : listeners) {
			Method best = null;
			for (Method method : listener.getClass().getMethods()) {
				if (method.getName().equals("messageReceived") && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isAssignableFrom(message.getClass())
						&& (best == null || best.getParameterTypes()[0].isAssignableFrom(method.getParameterTypes()[0]))) {
					best = method;
				}
			}
			try {
				best.invoke(listener, message);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Error delivering " + message, e);
			}
		}
	}

	private static List<Field> fields(Class<?> messageClass) {
		List<Field> fields = s_fields.get(messageClass);
		if (fields == null) {
			fields = new ArrayList<Field>();
			if (messageClass.getSuperclass() != Object.class) {
				fields.addAll(fields(messageClass.getSuperclass()));
			}
			List<Field> own = new ArrayList<Field>();
			for (Field field : messageClass.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					own.add(field);
				}
			}
			own.sort(Comparator.comparing(Field::getName));
			fields.addAll(own);
			s_fields.put(messageClass, fields);
		}
		return fields;
	}

	private static void writeValue(DataOutputStream out, Class<?> type, Object value) throws IOException {
		if (type == boolean.class) {
			out.writeBoolean((Boolean) value);
		} else if (type == short.class) {
			out.writeShort((Short) value);
		} else if (type == int.class) {
			out.writeInt((Integer) value);
		} else if (type == long.class) {
			out.writeLong((Long) value);
		} else if (type == String.class || type == IP.class) {
			out.writeBoolean(value != null);
			if (value != null) {
				out.writeUTF(type == IP.class ? ((IP) value).getAddress().getHostAddress() : (String) value);
			}
		} else {
			throw new IOException("Field type not supported: " + type.getName());
		}
	}

	private static Object readValue(DataInputStream in, Class<?> type) throws IOException {
		if (type == boolean.class) {
			return in.readBoolean();
		} else if (type == short.class) {
			return in.readShort();
		} else if (type == int.class) {
			return in.readInt();
		} else if (type == long.class) {
			return in.readLong();
		} else if (type == String.class || type == IP.class) {
			if (!in.readBoolean()) {
				return null;
			}
			String text = in.readUTF();
			return type == IP.class ? IP.fromName(text) : text;
		}
		throw new IOException("Field type not supported: " + type.getName());
	}
}
