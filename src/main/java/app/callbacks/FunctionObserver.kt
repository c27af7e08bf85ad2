package app.callbacks

import androidx.lifecycle.Observer

/**
 * LiveData Observer를 위한 함수형 인터페이스 래퍼 클래스
 * 
 * 기능:
 * - LiveData의 Observer 인터페이스를 함수 형태로 사용할 수 있게 함
 * - 람다식이나 함수 참조로 간단하게 옵저버 등록 가능
 * - Java 스타일의 Observer 클래스 생성 대신 Kotlin 함수형 스타일 지원
 * 
 * 사용 예:
 * viewModel.data.observe(lifecycleOwner, FunctionObserver { data ->
 *     // 데이터 변경 시 실행될 코드
 * })
 * 
 * @property function Observer가 변경 감지시 실행할 함수
 */

class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Every change is passed through unchanged, including null, so the function must handle a null
     * value itself.
     */
    override fun onChanged(any: Any?) {
        function.invoke(any)
    }
}
