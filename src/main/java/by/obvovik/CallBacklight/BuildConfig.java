package by.obvovik.CallBacklight;

/** Автоматически сгенерированный класс, содержащий константы, связанные со сборкой приложения. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
