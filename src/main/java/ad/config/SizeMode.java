package ad.config;

/**
 * width나 height 에 대해서 크기가 어떻게 정해지는지를 나타냅니다.
 */
public enum SizeMode {
  /**
   * 고정 사이즈입니다.
   */
  FIXED,
  /**
   * width만 유동적입니다.
   */
  FLUID_WIDTH,
  /**
   * height만 유동적입니다.
   */
  FLUID_HEIGHT,
  /**
   * width와 height 모두 유동적입니다.
   */
  FLUID
}
