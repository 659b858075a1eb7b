[{"ID":"1","Name":"Birthday"},{"ID":"2","Name":"Wedding"},{"ID":"3","Name":"Thank You"}]
