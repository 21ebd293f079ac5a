package com.melsanex.common.command;

import com.melsanex.common.MWException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps command ids to the classes that do the work. createCmd gives a Command for an id; executing
 * it makes a new instance of the registered class (with the command's parameters as constructor
 * arguments when the class has such a constructor, else with none) and runs its public execute()
 * method.
 */
public class CommandFactory
{
  private static final Map<String, Class<?>> commands = new ConcurrentHashMap<>();

  /** Registers the class run for the id, replacing an earlier one */
  public static void register(String id, Class<?> type) {
    commands.put(id, type);
  }

  /** A new command for the id; throws IllegalArgumentException for an id nobody registered */
  public static Command createCmd(String id) {
    Class<?> type = commands.get(id);
    if (type == null) throw new IllegalArgumentException("No command registered for " + id);
    return new RegisteredCommand(id, type);
  }

  private static class RegisteredCommand implements Command
  {
    private final String id;
    private final Class<?> type;
    private final List<Object> params = new ArrayList<>();

    RegisteredCommand(String id, Class<?> type) {
      this.id = id;
      this.type = type;
    }

    @Override
    public void addParam(Object param) { params.add(param); }

    @Override
    public Object execute() throws MWException {
      try {
        Object target = newInstance();
        Method m = type.getMethod("execute");
        return m.invoke(target);
      }
      catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof MWException) throw (MWException) cause;
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        throw new MWException((Exception) cause, "Command " + id + " failed: " + cause.getMessage());
      }
      catch (ReflectiveOperationException e) {
        throw new MWException(e, "Command " + id + " can not be run by " + type.getName() + ": " + e.getMessage());
      }
    }

    private Object newInstance() throws ReflectiveOperationException {
      for (Constructor<?> c : type.getConstructors()) {
        if (c.getParameterCount() != params.size() || params.isEmpty()) continue;
        Class<?>[] pt = c.getParameterTypes();
        boolean fits = true;
        for (int i = 0; i < pt.length && fits; i++) {
          Object p = params.get(i);
          fits = p == null ? !pt[i].isPrimitive() : wrap(pt[i]).isInstance(p);
        }
        if (fits) return c.newInstance(params.toArray());
      }
      Constructor<?> c = type.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }

    private static Class<?> wrap(Class<?> t) {
      if (!t.isPrimitive()) return t;
      if (t == int.class) return Integer.class;
      if (t == long.class) return Long.class;
      if (t == double.class) return Double.class;
      if (t == float.class) return Float.class;
      if (t == boolean.class) return Boolean.class;
      if (t == short.class) return Short.class;
      if (t == byte.class) return Byte.class;
      return Character.class;
    }
  }
}
